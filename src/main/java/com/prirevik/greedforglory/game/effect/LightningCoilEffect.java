/*
 * Keeps a list of linked buildings on a lightning coil effect, starting with the source passed in
 * and grown or shrunk by identity.
 */
package com.prirevik.greedforglory.game.effect;

import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.game.entity.BuildingView;

public class LightningCoilEffect extends StatusEffect {
    
    Array<BuildingView> targets;

    public LightningCoilEffect(BuildingView source, BuildingView owner, EffectType type, int stacks, int strength, long startTime, long expireTime) {
        // The parent records the owner in the source role, and the caller's source is kept only in
        // the targets list.
        super(owner, owner, type, stacks, strength, startTime, expireTime);
        targets = new Array<BuildingView>();
        targets.add(source);
    }
    
    public void addTarget(BuildingView building) {
        if (!targets.contains(building, true)) {
            targets.add(building);
        }
    }
    
    public void removeTarget(BuildingView building) {
        targets.removeValue(building, true);
    }
    
    public Array<BuildingView> getTargets() {
        return targets;
    }
}
