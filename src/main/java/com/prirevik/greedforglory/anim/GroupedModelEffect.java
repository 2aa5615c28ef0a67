/*
 * Draws a map entity as a group of plain models, animated decals and an optional overlay, all
 * placed from the target's position and rotation plus a shared offset and scale. The constructor
 * sorts the given instances into decals (AnimatedNode) and plain models, dropping nulls. The
 * offset and scale setters mark the group dirty, and clearDirty then rebuilds every transform.
 * update advances decal animations and pulses brightness while the target is hidden, and applyPose
 * applies theme and color tints and submits everything to the batch. Bounds are kept in local
 * space and recomputed whenever the target or scale changes.
 */
package com.prirevik.greedforglory.anim;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.WarSkin;
import com.prirevik.greedforglory.terrain.GeometryPools;
import render.batch.BaseModelBatch;
import render.batch.ModelInstance;
import render.batch.material.ColorAttribute;

public class GroupedModelEffect extends ParticleEffectGroup {
	/**
	 * When true, applyPose submits nothing; onAttach sets it for the invisible state.
	 */
	private boolean disabled;
	private boolean translucent;
    
	protected ModelInstance overlayModel;
	protected Array<ModelInstance> models = new Array<ModelInstance>();
	protected Array<AnimatedNode> decals = new Array<AnimatedNode>();
	protected BoundingBox bounds = new BoundingBox();
	protected Vector3 scale = new Vector3(1, 1, 1);
	protected Vector3 offset = new Vector3(0, 0, 0);

	/**
	 * Seconds accumulated only while the target is hidden; drives the pulse here and the side
	 * indicators in ObstacleEffect.
	 */
	protected float time = 0;

	public GroupedModelEffect(Array<ModelInstance> decalsBuns) {		
		if (decalsBuns != null) {
			for (ModelInstance model : decalsBuns) {
				if (model instanceof AnimatedNode) {
					decals.add((AnimatedNode)model);
				} else if (model != null) {
					models.add(model);
				}
			}
		}
	}
	
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public void setEnabled(boolean enabled) {
		setDisabled(!enabled);
	}
	
	@Override
	public void clearDirty() {
		super.clearDirty();
		// Barracks add the facing offset of their trained unit type to the first Euler angle;
		// other targets use their own rotation as is.
		float animRot = (this.target instanceof BarracksBuilding) ? UnitStats.getFacingOffset(((BarracksBuilding)this.target).getUnitType()) : 0.0f;
		this.rotation.setEulerAngles(animRot + this.target.getRotationX(), this.target.getRotationY(), this.target.getRotationZ());
		// Only the first instance (the first model, or the first decal when there are no models)
		// gets a full transform: translate, then rotate, then scale, so scaling happens in local
		// space. Every later instance copies that matrix, so all of them share one placement.
		Matrix4 newTransform = null;
		for (ModelInstance model : models) {
			if (newTransform == null) {
				model.transform.idt();
				model.transform.translate(this.target.getPosition().x + offset.x, this.target.getPosition().y + offset.y, this.target.getPosition().z + offset.z);
                model.transform.rotate(this.rotation);
                model.transform.scale(scale.x, scale.y, scale.z);
				newTransform = model.transform; 
			} else {
				model.transform.set(newTransform);
			}
		}
		
		for (AnimatedNode model : decals) {
			if (newTransform == null) {
				model.transform.idt();
				model.transform.translate(this.target.getPosition().x + offset.x, this.target.getPosition().y + offset.y , this.target.getPosition().z + offset.z);
                model.transform.rotate(this.rotation);
                model.transform.scale(scale.x, scale.y, scale.z);
				newTransform = model.transform; 
			} else {
				model.transform.set(newTransform);
			}
		}
        
        // The overlay follows position, offset and rotation but is scaled by the target's size on
        // x and z instead of the group scale; for example, size 3 gives a 3 by 1 by 3 scale.
        if (this.overlayModel != null) {
			overlayModel.transform.idt();
			overlayModel.transform.translate(this.target.getPosition().x + this.offset.x, this.target.getPosition().y + offset.y, this.target.getPosition().z + this.offset.z);
			overlayModel.transform.rotate(this.rotation);
            overlayModel.transform.scale(this.target.getSize(), 1, this.target.getSize());
        }        
	}


	@Override
	public void update(float delta) {
		super.update(delta);
		for (AnimatedNode model : this.decals) {
			model.update(delta);
		}
		
		// The pulse period is 1.25 s: brightness eases from 1.0 down to 0.55 at 0.625 s and back
		// to 1.0. For example, t = 0.3125 gives fade(0.5) = 0.5, so 0.5 * 0.45 + 0.55 = 0.775.
		if (this.target.isHidden()) {
			this.time += delta;
			float t = time % 1.25f;
			float fade;
			if (t > 0.625f) {
				fade = Interpolation.fade.apply(1.0f - ((1.25f-t) / 0.625f)) * 0.45f + 0.55f;
			} else {
				fade = Interpolation.fade.apply(1.0f - (t / 0.625f)) * 0.45f + 0.55f;
			}
			
			for (ModelInstance m : this.models) {
				applyTint(m.materials.get(0), fade);
			}
			for (AnimatedNode m : this.decals) {
				applyTint(m.materials.get(0), fade);
			}
		}
	}
	
	/**
	 * Unpausing strips the ColorAttribute from each first material, dropping any pulse or tint;
	 * pausing only restarts the pulse clock at full brightness.
	 */
	public void setPaused(boolean paused) {
		if (!paused) {
			for (ModelInstance m : this.models) {
				m.materials.get(0).remove(ColorAttribute.TYPE);
			}
			for (AnimatedNode m : this.decals) {
				m.materials.get(0).remove(ColorAttribute.TYPE);
			}
		} else {
			this.time = 0;
		}
	}
	
	/**
	 * Writes into tempCoords the screen position of a point above the target's top: its position
	 * raised by its bounds height, plus 5 units when a LIGHTWALL effect is on it. The caller owns
	 * tempCoords; the box is borrowed from the pool and returned.
	 */
	protected void projectAboveUnit(Camera camera, Vector3 tempCoords) {
		BoundingBox tempBounds = GeometryPools.obtainBoundingBox();
		tempCoords.set(this.target.getPosition());
		this.target.getBounds(tempBounds);
		tempCoords.y += tempBounds.getDimensions().y;
		
		if (target.hasEffect(EffectType.LIGHTWALL)) {
			tempCoords.y += 5.0f;
		}
		
		camera.project(tempCoords);
		GeometryPools.releaseBoundingBox(tempBounds);
	}
	
	@Override
	public void applyPose(BaseModelBatch renderer) {
		if (!disabled) {
			// On the DARK theme, every first material is dimmed to 0.7 on each call, except for a
			// building in the KINGDOM_CASTLE state.
			if (this.target != null && this.target.getWorld() != null && this.target.getWorld().getTheme() == WarSkin.DARK) {
				if (this.target instanceof Building && ((Building) this.target).getState() == BuildingType.ORC_STRONGHOLD) {

				}
				if (!(this.target instanceof Building) || ((Building) this.target).getState() != BuildingType.KINGDOM_CASTLE) {
					for (ModelInstance m : this.models) {
						applyTint(m.materials.get(0), 0.7f);
					}
					for (AnimatedNode m : this.decals) {
						applyTint(m.materials.get(0), 0.7f);
					}
				}
			}
		
			// The color tint is applied once per change; a null tint falls back to white, and
			// clearing the flag makes later frames skip this step.
			if (this.colorDirty) {
				if (this.tint == null) {
					this.tint = Color.WHITE;
				}
				for (ModelInstance m : this.models) {
					applyColor(m.materials.get(0), this.tint);
				}
				for (AnimatedNode m : this.decals) {
					applyColor(m.materials.get(0), this.tint);
				}
			
				this.colorDirty = false;
			}
		
			for (ModelInstance model : this.models) {
				renderer.render(model);
			}
		
			for (AnimatedNode decal : this.decals) {
				renderer.render(decal);
			}
		
			if (this.overlayModel != null) {
				renderer.render(this.overlayModel);
			}
		}
	}
	
	/**
	 * Returns the live array, so changes made by the caller affect rendering and bounds.
	 */
	public Array<ModelInstance> getModels() {
		return this.models;
	}
	
	public Array<AnimatedNode> getDecals() {
		return this.decals;
	}
	
	@Override
	public void getBounds(BoundingBox bounds) {
		bounds.set(this.bounds);
	}
	
	@Override
	public void expandBounds(BoundingBox bounds) {
		// Copies rather than extends the argument, and caps its top at 5 units.
		bounds.set(this.bounds);
		bounds.max.y = Math.min(5.0f, bounds.max.y);
	}
	
	@Override
	public void setTarget(MapEntity target) {
		super.setTarget(target);
		recomputeBounds();
	}
	
	/**
	 * Bounds are in local space: each instance's cached box is scaled by the group scale only,
	 * with no offset or rotation. Only the vertical range comes from the models; with no instances
	 * it stays as inf() leaves it. Nothing happens while there is no target, so a scale set
	 * earlier is applied at setTarget.
	 */
	protected void recomputeBounds() {
		if (this.target != null) {
			this.bounds.inf();
			BoundingBox temp = GeometryPools.obtainBoundingBox();
			Matrix4 scaleMat = GeometryPools.obtainMatrix().idt().scl(this.scale.x, this.scale.y, this.scale.z);
			for (ModelInstance model : this.models) {
				temp.set(BoundingBoxCache.getBoundingBox(model.model));
				temp.mul(scaleMat);
				this.bounds.ext(temp);
			}
			
			for (AnimatedNode model : this.decals) {
				temp.set(BoundingBoxCache.getBoundingBox(model.model));
				temp.mul(scaleMat);
				this.bounds.ext(temp);
			}
			
			if (this.overlayModel != null) {
				temp.set(BoundingBoxCache.getBoundingBox(this.overlayModel.model));
				temp.mul(scaleMat);
				this.bounds.ext(temp);
			}
			
			GeometryPools.releaseMatrix(scaleMat);
			GeometryPools.releaseBoundingBox(temp);
			// The horizontal extent is fixed to the target's square tile footprint
			this.bounds.min.x = -this.target.getSize() * 5.0f / 2.0f;
			this.bounds.min.z = -this.target.getSize() * 5.0f / 2.0f;
			this.bounds.max.x = this.target.getSize() * 5.0f / 2.0f;
			this.bounds.max.z = this.target.getSize() * 5.0f / 2.0f;
		}
	}
	
	@Override
	public void onAttach(AnimState state) {
		// Each decal plays the animation its controller picks for the new state.
		setDisabled(state == AnimState.invisible);
		for (AnimatedNode model : this.decals) {
			String animName = model.controller.pickAnimation(state);
			model.play(animName);
		}
	}
	
	@Override
	public String getName() {
		// Reports the first decal's current animation, or null when there are no decals.
		return this.decals.size > 0 ? this.decals.get(0).getCurrentAnimation() : null;
	}
	
	public void setAxisScale(float width, float height, float depth) {
		this.scale.set(width, height, depth);
		this.markDirty();
		recomputeBounds();
	}
	
	public void setScale(float width, float height, float depth) {
		setAxisScale(width, height, depth);
	}

	/**
	 * Marks the group as drawn with a translucent texture. Blending itself comes from each
	 * material's BlendingAttribute, which the factory sets on those materials.
	 */
	public void setTranslucent(boolean translucent) {
		this.translucent = translucent;
	}

	public void setUniformScale(float scale) {
		this.scale.set(scale, scale, scale);
		this.markDirty();
		recomputeBounds();
	}
	
	@Override
	public void freeAll() {
		super.freeAll();
		for (ModelInstance model : this.models) {
			MainGame.unloadAsset(model);
		}
		this.models.clear();
		for (AnimatedNode decal : this.decals) {
			MainGame.unloadAsset(decal);
		}
		this.decals.clear();
		if (this.overlayModel != null) {
			MainGame.unloadAsset(this.overlayModel);
			this.overlayModel = null;
		}
	}

	/**
	 * Marks the group dirty so the next clearDirty moves every transform; changing the vector
	 * returned by getOffset directly does not mark it dirty.
	 */
	public void setOffset(float x, float y, float z) {
		this.offset.set(x, y, z);
		this.markDirty();
	}
	
	public Vector3 getOffset() {
		return this.offset;
	}
}
