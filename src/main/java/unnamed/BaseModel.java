package unnamed;

/**
 * A model that a BindableModel binds; declares no members.
 */
public interface BaseModel {
}
