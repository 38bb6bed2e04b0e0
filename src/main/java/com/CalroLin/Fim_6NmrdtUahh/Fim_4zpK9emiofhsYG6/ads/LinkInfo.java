package com.CalroLin.Fim_6NmrdtUahh.Fim_4zpK9emiofhsYG6.ads;

/**
 * POJO which holds the title and the icon of the link.
 */
public class LinkInfo {
    
    /**
     * A plain holder. Both fields start null, and the setters store values unchanged.
     */
    private String title;
    private String icon;
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getIcon() {
        return icon;
    }
    
    public void setIcon(String icon) {
        this.icon = icon;
    }
    
}
