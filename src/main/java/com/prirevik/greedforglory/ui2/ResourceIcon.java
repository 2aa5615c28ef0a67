/*
 * A thin subclass of AvatarWidget whose only addition is setData, a second name for setAppearance.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.UserDisplay;

/**
 * The avatar picture with a flag overlay under the name the list rows use; it is AvatarWidget.
 */
public class ResourceIcon extends AvatarWidget {

    public ResourceIcon(FallbackSkin fallbackSkin) {
        super(fallbackSkin);
    }

    /** The name CrossroadButton uses for setAppearance. */
    public void setData(UserDisplay appearance) {
        setAppearance(appearance);
    }
}
