package com.prirevik.greedforglory;

/**
 * Represents the different modes the camera can have
 * 
 */
public enum CameraMode {
    /**
     * CameraController's update acts only on FOLLOW and USER.
     */
    FOLLOW,
    USER,
    AUTO;
}
