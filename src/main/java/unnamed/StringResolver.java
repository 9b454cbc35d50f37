/*
 * Interface that turns a user id and a user tag into a string.
 */
package unnamed;

public interface StringResolver {

  String resolve(String userId, String userTag);
}
