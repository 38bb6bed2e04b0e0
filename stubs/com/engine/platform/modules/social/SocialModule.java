package com.engine.platform.modules.social;

/**
 * Stand-in for the sign-in (social) service module: no player is ever signed in.
 */
public class SocialModule {
}
