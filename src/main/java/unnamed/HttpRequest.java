package unnamed;

/** What a RequestCall produces when executed. */
public interface HttpRequest {
}
