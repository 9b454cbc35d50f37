/*
 * Builds a form request body from two parallel lists of already-encoded names and values. It
 * writes each pair as name=value and joins the pairs with '&'. Both writeTo and contentLength go
 * through writeOrCountBytes. When counting, it fills a throwaway Buffer and returns that buffer's
 * size. When writing, it appends to the sink's buffer and returns 0. The nested Builder only holds
 * empty lists and a null charset, and it offers no way to produce a FormBody.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSink;

/**
 * A request body that sends name/value pairs as {@code application/x-www-form-urlencoded}.
 * Names and values are written exactly as given.
 */
public final class FormBody extends RequestBody {
  public final List<String> encodedNames;
  public final List<String> encodedValues;

  public FormBody(List<String> encodedNames, List<String> encodedValues) {
    this.encodedNames = Util.immutableList(encodedNames);
    this.encodedValues = Util.immutableList(encodedValues);
  }

  /** The MIME type for this content: "application/x-www-form-urlencoded". */
  public static final MediaType CONTENT_TYPE =
          MediaType.parse("application/x-www-form-urlencoded");

  @Override
  public MediaType contentType() {
    return CONTENT_TYPE;
  }

  @Override
  public long contentLength() {
    // The whole body is written into a scratch buffer just to measure it, so the cost grows with
    // the body's size.
    return writeOrCountBytes(null, true);
  }

  @Override
  public void writeTo(BufferedSink sink) throws IOException {
    writeOrCountBytes(sink, false);
  }

  /**
   * Either writes this request to {@code sink} or measures its content length.
   */
  public final long writeOrCountBytes(@Nullable BufferedSink sink, boolean countBytes) {
    long byteCount = 0L;

    Buffer buffer;
    if (countBytes) {
      buffer = new Buffer();
    } else {
      // Bytes go into the sink's own buffer, and this method does not flush them.
      buffer = sink.buffer();
    }

    // The loop count comes from encodedNames alone. A longer values list has its extra entries
    // ignored, and a shorter one makes get throw. Empty lists give an empty body and a length of
    // 0.
    for (int i = 0, size = encodedNames.size(); i < size; i++) {
      // Writing '&' only before pairs after the first leaves no leading or trailing separator. For
      // example, names [a, b] with values [1, 2] give "a=1&b=2".
      if (i > 0
      ) buffer.writeByte('&');
      buffer.writeUtf8(encodedNames.get(i));
      buffer.writeByte('=');
      buffer.writeUtf8(encodedValues.get(i));
    }

    if (countBytes) {
      // For that example the size is 7 bytes, and clearing the buffer afterwards releases the
      // scratch copy.
      byteCount = buffer.size();
      buffer.clear();
    }

    return byteCount;
  }

  public static final class Builder {
    public final List<String> names = new ArrayList<>();
    public final List<String> values = new ArrayList<>();
    @Nullable
    public final Charset charset = null;

  }
}
