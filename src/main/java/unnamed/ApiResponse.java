package unnamed;

import com.google.gson.annotations.SerializedName;

/** A reply that carries its payload under "data", with the server's message. */
public final class ApiResponse<T> {
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public T data;
}
