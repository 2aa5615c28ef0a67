/*
 * Subclass of AvatarRenderer that adds only a name. Each of its four constructors passes its
 * arguments unchanged to the matching superclass constructor and adds no state or behaviour, so
 * everything the avatar does is decided in AvatarRenderer.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.UserDisplay;

/**
 * The avatar picture under the name its callers use; it is AvatarRenderer.
 */
public class AvatarIcon extends AvatarRenderer {

    public AvatarIcon(FallbackSkin fallbackSkin) {
        super(fallbackSkin);
    }

    public AvatarIcon(FallbackSkin fallbackSkin, boolean showBase) {
        super(fallbackSkin, showBase);
    }

    public AvatarIcon(FallbackSkin fallbackSkin, String itemType, boolean useMissingFallback, boolean male) {
        super(fallbackSkin, itemType, useMissingFallback, male);
    }

    public AvatarIcon(FallbackSkin fallbackSkin, UserDisplay userDisplay, boolean useMissingFallback) {
        super(fallbackSkin, userDisplay, useMissingFallback);
    }
}
