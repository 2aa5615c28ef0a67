/*
 * Lets the tween engine animate the offset of a GroupedModelEffect, which moves the whole group
 * relative to its target.
 */
package com.prirevik.greedforglory.anim;

import aurelienribon.tweenengine.TweenAccessor;

public class PositionTweenAccessor implements TweenAccessor<GroupedModelEffect> {


	@Override
	public int getValues(GroupedModelEffect model, int type, float[] out) {
		int returnValueAmount = 0;
		// Type codes pick offset components: 1 is x, 2 is y, 4 is x and y, 5 is x and z, 6 is y
		// and z, 7 is all three. Any other code reports zero values.
		switch(type) {
		case 4:
			out[0] = model.offset.x;
			out[1] = model.offset.y;
			returnValueAmount = 2;
			break;
		case 5:
			out[0] = model.offset.x;
			out[1] = model.offset.z;
			returnValueAmount = 2;
			break;
		case 6: 
			out[0] = model.offset.y;
			out[1] = model.offset.z;
			returnValueAmount = 2;
			break;
		case 7:
			out[0] = model.offset.x;
			out[1] = model.offset.y;
			out[2] = model.offset.z;
			returnValueAmount = 3;
			break;
		case 1:
			out[0] = model.offset.x;
			returnValueAmount = 1;
			break;
		case 2:
			out[0] = model.offset.y;
			returnValueAmount = 1;
			break;
		default:
			break;
		}
		
		return returnValueAmount;
	}

	@Override
	public void setValues(GroupedModelEffect model, int type, float[] newVals) {
		// Components not named by the type keep their values; an unknown type changes nothing.
		switch(type) {
		case 4:
			model.offset.set(newVals[0], newVals[1], model.offset.z);
			break;
		case 5:
			model.offset.set(newVals[0], model.offset.y, newVals[1]);
			break;
		case 6: 
			model.offset.set(model.offset.x, newVals[0], newVals[1]);
			break;
		case 7:
			model.offset.set(newVals[0], newVals[1], newVals[2]);
			break;
		case 1:
			model.offset.set(newVals[0], model.offset.y, model.offset.z);
			break;
		case 2:
			model.offset.set(model.offset.x, newVals[0], model.offset.z);
			break;
		default:
			break;
		}
		// Marking dirty makes the next clearDirty rebuild the transforms with the tweened offset,
		// even for unknown types.
		model.markDirty();
	}

}
