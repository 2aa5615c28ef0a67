package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.ModelGroup;

/**
 * Timer callback that removes one druid attack model from the world.
 */
class DruidDelayCallback implements a.a.m {

    final DruidAttackListener parent;
    final ModelGroup animation;

    DruidDelayCallback(DruidAttackListener parent, ModelGroup animation) {
        this.parent = parent;
        this.animation = animation;
    }

    @Override
    public void a(int id, a.a.a_2<?> event) {
        this.parent.battleScreen.world.removeModel(this.animation);
    }

}
