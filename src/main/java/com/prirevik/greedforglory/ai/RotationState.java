package com.prirevik.greedforglory.ai;

public enum RotationState
{
    /**
     * Indicates that the entity does not rotate.
     */
    DOESNT_ROTATE,
    /**
     * Indicates that the entity is pointing the correct direction.
     */
    CORRECT_ROTATION,
    /**
     * Indicates that the entity is currently rotating.
     */
    CURRENTLY_ROTATING,
    /**
     * Indicates that the entity needs to rotate but can't.
     */
    CANT_ROTATE,;
    
    /**
     * Returns whether or not an entity is facing the right direction.
     */
    public boolean isAligned()
    {
        // Only DOESNT_ROTATE and CORRECT_ROTATION count as aligned; the rotating and can't-rotate
        // states do not.
        switch (this)
        {
            case DOESNT_ROTATE:
            case CORRECT_ROTATION:
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Other names for {@link #isAligned()}.
     */
    public boolean isComplete()
    {
        return isAligned();
    }

    public boolean isSuccess()
    {
        return isAligned();
    }

    /**
     * Whether an attack may be queued: the entity faces the target or a rotation toward it was
     * queued ahead of the attack. Only CANT_ROTATE refuses.
     */
    public boolean isAllowed()
    {
        return this != CANT_ROTATE;
    }
}
