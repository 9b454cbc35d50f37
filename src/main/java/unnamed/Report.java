/*
 * Only nested abstract types with no members: Files encloses FileEntry.
 */
package unnamed;

/**
 * Firebase Crashlytics: the crash report's files part; FileInfo is one file entry.
 */
public abstract class Report {

    public abstract static class Files {

        public abstract static class FileEntry {
        }
    }
}
