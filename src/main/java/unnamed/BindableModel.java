/*
 * Marker interface with no members, typed by a BaseModel subtype.
 */
package unnamed;

public interface BindableModel<T extends BaseModel> {
}
