/*
 * Hands out reusable libGDX math objects and BuildingView arrays from static pools that every
 * caller shares, so geometry code can avoid allocating each time. Each obtain method takes a
 * previously freed instance if one is waiting; otherwise it builds a new one through the matching
 * pool class. Each free method puts an instance back. Callers should free every obtained object
 * once and stop using it afterwards, because the pool may hand it to the next caller. The alias
 * methods further down each forward to one obtain or free method.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.Pool;
import com.prirevik.greedforglory.game.entity.BuildingView;

public class GeometryPools {
   /**
    * Pool.free resets only objects that implement Poolable, so boxes, vectors and rectangles come
    * back holding the values they had when freed. Callers must set them before use.
    */
   private static Pool<BoundingBox> boundingBoxPool = new BoundingBoxPool();
   private static Pool<Vector2> vector2Pool = new Vector2Pool();
   private static Pool<Vector3> vector3Pool = new Vector3Pool();
   private static Pool<Rectangle> rectanglePool = new RectanglePool();
   private static Pool<Matrix4> matrix4Pool = new Matrix4Pool();
   private static Pool<Array<BuildingView>> arrayPool = new ArrayPool();
   private static Pool<FloatArray> floatArrayPool = new FloatArrayPool();

   public static Vector2 obtainVector2() {
      return vector2Pool.obtain();
   }

   public static Vector3 obtainVector3() {
      return vector3Pool.obtain();
   }

   public static BoundingBox obtainBoundingBox() {
      return boundingBoxPool.obtain();
   }

   public static Rectangle obtainRectangle() {
      return rectanglePool.obtain();
   }

   public static Matrix4 obtainMatrix4() {
      return matrix4Pool.obtain();
   }

   public static Array<BuildingView> obtainArray() {
      return arrayPool.obtain();
   }

   public static void freeVector2(Vector2 vector) {
      // libGDX Pool.free throws IllegalArgumentException for a null argument; every free method
      // below passes its argument on to it.
      vector2Pool.free(vector);
   }

   public static void freeVector3(Vector3 vector) {
      vector3Pool.free(vector);
   }

   public static void freeBoundingBox(BoundingBox boundingBox) {
      boundingBoxPool.free(boundingBox);
   }

   public static void freeRectangle(Rectangle rectangle) {
      rectanglePool.free(rectangle);
   }

   public static void freeMatrix4(Matrix4 matrix) {
      // Resetting to identity means the next obtainMatrix4 caller starts from an identity matrix
      // rather than the previous user's transform.
      matrix.idt();
      matrix4Pool.free(matrix);
   }

   public static void freeArray(Array<BuildingView> array) {
      // Clearing before pooling drops the references to old BuildingView objects, so obtainArray
      // always returns an empty array.
      array.clear();
      arrayPool.free(array);
   }

   // The callers spell the same pools in several forms; these are those forms.

   public static Vector3 obtain() {
      return obtainVector3();
   }

   public static Vector3 obtainVector() {
      return obtainVector3();
   }

   public static BoundingBox obtainBox() {
      return obtainBoundingBox();
   }

   public static Matrix4 obtainMatrix() {
      return obtainMatrix4();
   }

   public static void free(Vector3 vector) {
      freeVector3(vector);
   }

   public static void freeVector(Vector3 vector) {
      freeVector3(vector);
   }

   public static void freeBox(BoundingBox boundingBox) {
      freeBoundingBox(boundingBox);
   }

   public static void freeMatrix(Matrix4 matrix) {
      freeMatrix4(matrix);
   }

   public static void release(Vector3 vector) {
      freeVector3(vector);
   }

   public static void release(BoundingBox boundingBox) {
      freeBoundingBox(boundingBox);
   }

   /**
    * The unchecked cast holds after erasure: freeArray only clears and stores the array, and it
    * comes back out as an empty Array<BuildingView> with no element of the narrower type left in
    * it.
    */
   @SuppressWarnings("unchecked")
   public static void release(Array<? extends BuildingView> array) {
      freeArray((Array<BuildingView>) array);
   }

   public static void releaseVector(Vector3 vector) {
      freeVector3(vector);
   }

   public static void releaseVector3(Vector3 vector) {
      freeVector3(vector);
   }

   public static void releaseVector(Vector2 vector) {
      freeVector2(vector);
   }

   public static Array<BuildingView> obtainList() {
      return obtainArray();
   }

   public static void releaseBox(BoundingBox boundingBox) {
      freeBoundingBox(boundingBox);
   }

   public static void releaseBoundingBox(BoundingBox boundingBox) {
      freeBoundingBox(boundingBox);
   }

   public static void releaseMatrix(Matrix4 matrix) {
      freeMatrix4(matrix);
   }

   public static void releaseArray(Array<BuildingView> array) {
      freeArray(array);
   }
}
