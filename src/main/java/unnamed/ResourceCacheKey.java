/*
 * Glide cache key for a decoded and transformed resource, made from the source key, signature,
 * target size, transformation, decoded class and options. updateDiskCacheKey feeds all of these
 * into a MessageDigest to name the disk cache entry, and equals and hashCode compare the same
 * fields. A pooled byte array holds the two dimensions, and a static LRU cache keeps each class
 * name's bytes so they are not encoded again for every key.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

public final class ResourceCacheKey implements Key {
   /**
    * Shared by all keys; holds up to 50 classes and evicts the least recently used entry once that
    * count is exceeded.
    */
   public static final LruCache<Class<?>, byte[]> resourceClassCache = new LruCache<>(50L);
   public final ArrayPool arrayPool;
   public final int height;
   public final Options options;
   public final Class<?> decodedResourceClass;
   public final Key signature;
   public final Transformation<?> transformation;
   public final Key sourceKey;
   public final int width;

   public ResourceCacheKey(ArrayPool arrayPool, Key sourceKey, Key signature, int width, int height, Transformation<?> transformation, Class<?> decodedResourceClass, Options options) {
      this.arrayPool = arrayPool;
      this.sourceKey = sourceKey;
      this.signature = signature;
      this.width = width;
      this.height = height;
      this.transformation = transformation;
      this.decodedResourceClass = decodedResourceClass;
      this.options = options;
   }

   @Override
   public void updateDiskCacheKey(MessageDigest digest) {
      // Borrows a pooled array of at least 8 bytes; ByteBuffer writes width then height into the
      // first 8 as big-endian ints, so a width of 100 becomes the bytes 00 00 00 64.
      byte[] dimensions = (byte[])this.arrayPool.get(8, byte[].class);
      ByteBuffer.wrap(dimensions).putInt(this.width).putInt(this.height).array();
      // The order of the updates shapes the digest: signature, source key, dimensions,
      // transformation, options, then class name; changing that order changes every disk cache
      // name.
      this.signature.updateDiskCacheKey(digest);
      this.sourceKey.updateDiskCacheKey(digest);
      digest.update(dimensions);
      Key transformation = this.transformation;
      // A null transformation adds no bytes, just as it adds no term in hashCode.
      if (transformation != null) {
         transformation.updateDiskCacheKey(digest);
      }

      this.options.updateDiskCacheKey(digest);
      LruCache<Class<?>, byte[]> cache = resourceClassCache;
      byte[] cached = (byte[])cache.get(this.decodedResourceClass);
      byte[] classBytes = cached;
      if (cached == null) {
         classBytes = this.decodedResourceClass.getName().getBytes(Key.CHARSET);
         cache.put(this.decodedResourceClass, classBytes);
      }

      digest.update(classBytes);
      // The array goes back to the pool only after the digest has consumed it, because the pool
      // may give it to another caller.
      this.arrayPool.put(dimensions);
   }

   @Override
   public boolean equals(Object other) {
      boolean result = false;
      if (other instanceof ResourceCacheKey) {
         ResourceCacheKey key = (ResourceCacheKey)other;
         // The transformation is the only field allowed to be null and is compared with
         // Util.bothNullOrEqual; every other field is dereferenced directly.
         if (this.height == key.height && this.width == key.width
               && Util.bothNullOrEqual(this.transformation, key.transformation)
               && this.decodedResourceClass.equals(key.decodedResourceClass)
               && this.sourceKey.equals(key.sourceKey)
               && this.signature.equals(key.signature)
               && this.options.equals(key.options)) {
            result = true;
         }
      }

      return result;
   }

   @Override
   public int hashCode() {
      // Folds the same fields that equals compares with a multiplier of 31, so equal keys get
      // equal hashes; a null transformation skips its step.
      int result = this.sourceKey.hashCode() * 31;
      result = ((this.signature.hashCode() + result) * 31 + this.width) * 31 + this.height;
      Transformation<?> transformation = this.transformation;
      if (transformation != null) {
         result = result * 31 + transformation.hashCode();
      }

      result = (this.decodedResourceClass.hashCode() + result * 31) * 31;
      return this.options.hashCode() + result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("ResourceCacheKey{sourceKey=");
      builder.append(this.sourceKey);
      builder.append(", signature=");
      builder.append(this.signature);
      builder.append(", width=");
      builder.append(this.width);
      builder.append(", height=");
      builder.append(this.height);
      builder.append(", decodedResourceClass=");
      builder.append(this.decodedResourceClass);
      builder.append(", transformation='");
      builder.append(this.transformation);
      builder.append('\'');
      builder.append(", options=");
      builder.append(this.options);
      builder.append('}');
      return builder.toString();
   }
}
