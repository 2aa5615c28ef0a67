/*
 * Subclasses AttackBehavior with nothing added, and its private constructor keeps any other class
 * from creating an instance.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.message.UnitType;

/**
 * The name UnitAI uses for the path helpers of {@link AttackBehavior} (buildPathActions,
 * assignPath) when it chases a unit.
 */
final class TargetChaser extends AttackBehavior {
    private TargetChaser(UnitType unitType) {
        super(unitType);
    }
}
