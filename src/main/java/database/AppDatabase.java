/*
 * Abstract database type that the concrete implementation class extends.
 */
package database;

import unnamed.DatabaseBase;

public abstract class AppDatabase extends DatabaseBase {
}
