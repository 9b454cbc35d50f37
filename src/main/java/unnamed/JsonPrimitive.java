package unnamed;

import java.math.BigInteger;
import com.google.gson.JsonElement;
import com.google.gson.internal.LazilyParsedNumber;

/**
 * A class representing a Json primitive value. A primitive value
 * is either a String, a Java primitive, or a Java primitive
 * wrapper type.
 */
public final class JsonPrimitive extends JsonElement {
  public final Object value;

  /**
   * Create a primitive containing a boolean value.
   *
   * @param bool the value to create the primitive with.
   */
  public JsonPrimitive(Boolean bool) {
    if (bool == null) {
      // throw null raises NullPointerException, so these constructors never leave value null.
      throw null;
    }
    value = bool;
  }

  /**
   * Create a primitive containing a {@link Number}.
   *
   * @param number the value to create the primitive with.
   */
  public JsonPrimitive(Number number) {
    if (number == null) {
      throw null;
    }
    value = number;
  }

  /**
   * Create a primitive containing a String value.
   *
   * @param string the value to create the primitive with.
   */
  public JsonPrimitive(String string) {
    if (string == null) {
      throw null;
    }
    value = string;
  }

  /**
   * Returns {@code true} if the primitive wraps an integral number.
   *
   * @return {@code true} if the wrapped value is a BigInteger, Long, Integer, Short or Byte; {@code false} otherwise.
   */
  public static boolean isIntegral(JsonPrimitive primitive) {
    Object value = primitive.value;
    if (value instanceof Number) {
      Number number = (Number) value;
      // A String value is never integral, even if it holds only digits.
      return number instanceof BigInteger
          || number instanceof Long
          || number instanceof Integer
          || number instanceof Short
          || number instanceof Byte;
    }
    return false;
  }

  /**
   * returns the value as a String.
   */
  @Override
  public String getAsString() {
    if (value instanceof Number) {
      // Numbers print in their own toString form, for example Integer 5 gives "5".
      return getAsNumber().toString();
    } else if (value instanceof Boolean) {
      return ((Boolean) value).toString();
    } else {
      return (String) value;
    }
  }


  @Override
  public JsonPrimitive deepCopy() {
    // The wrapped value never changes, so the primitive is its own copy.
    return this;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    JsonPrimitive other = (JsonPrimitive) obj;
    if (value == null) {
      return other.value == null;
    }

    if (isIntegral(this) && isIntegral(other)) {
      // Integral types compare by long value, so Integer 1 equals Long 1; BigInteger longValue
      // keeps only the low 64 bits.
      return getAsNumber().longValue() == other.getAsNumber().longValue();
    }
    if (value instanceof Number && other.value instanceof Number) {
      // Any other pair of numbers compares as doubles, so Integer 1 equals Double 1.0.
      double a = getAsNumber().doubleValue();
      // two NaN values count as equal
      double b = other.getAsNumber().doubleValue();
      return a == b || (Double.isNaN(a) && Double.isNaN(b));
    }
    return value.equals(other.value);
  }

  /**
   * Convenience method to get this element as a boolean value.
   *
   * <p>If this primitive wraps anything but a {@link Boolean}, its string form is parsed with
   * {@link Boolean#parseBoolean(String)} and the result returned.
   */
  public boolean getAsBoolean() {
    // A String such as "TRUE" gives true; any Number gives false, since its text is never "true".
    if (value instanceof Boolean) {
      return (Boolean) value;
    }
    // Check to see if the value as a String is "true" in any case.
    return Boolean.parseBoolean(getAsString());
  }

  /**
   * Convenience method to get this element as a {@link Number}.
   *
   * <p>If this primitive wraps a string, a {@link nn2} is constructed for it.
   */
  public Number getAsNumber() {
    // A Boolean value fails the cast with ClassCastException.
    return value instanceof String ? new LazilyParsedNumber((String) value) : (Number) value;
  }

  @Override
  public int hashCode() {
    if (value == null) {
      return 31;
    }
    if (isIntegral(this)) {
      long value = getAsNumber().longValue();
      // Folds the 64-bit value into an int the same way Long.hashCode does, so equal integral
      // values hash equally.
      return (int) (value ^ (value >>> 32));
    }
    if (value instanceof Number) {
      // Non-integral numbers hash by the bits of their double value.
      long value = Double.doubleToLongBits(getAsNumber().doubleValue());
      return (int) (value ^ (value >>> 32));
    }
    return value.hashCode();
  }
}
