package com.prirevik.greedforglory.ui2;

import com.prirevik.common.scroll.FallbackSkin;

/**
 * The avatar picture with a flag overlay under the name the list rows use; it is AvatarWidget.
 */
public class ResourceIcon extends AvatarWidget {

    public ResourceIcon(FallbackSkin fallbackSkin) {
        super(fallbackSkin);
    }
}
