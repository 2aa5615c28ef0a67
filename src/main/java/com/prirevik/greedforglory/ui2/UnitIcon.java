/*
 * Adds setData and setIcon as two more names for KingdomFlag.setFlag. Their fully qualified
 * message.KingdomFlag parameter is the flag data, a different type from the widget class being
 * extended.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * The flag icon under the name its callers use; it is KingdomFlag, with their member names.
 */
public class UnitIcon extends KingdomFlag {

    public UnitIcon(Skin skin, com.prirevik.greedforglory.message.KingdomFlag flag, boolean small) {
        super(skin, flag, small);
    }

    public void setData(com.prirevik.greedforglory.message.KingdomFlag flag, boolean small) {
        setFlag(flag, small);
    }

    public void setIcon(com.prirevik.greedforglory.message.KingdomFlag flag, boolean small) {
        setFlag(flag, small);
    }
}
