/*
 * Marker interface: a Component subtype that adds no members.
 */
package com.game.runtime.platform;

import com.game.api.base.Component;

public interface OverlayListener extends Component {
}
