/*
 * Pairs a file name with raw bytes and compares by content. equals and hashCode use Arrays.equals
 * and Arrays.hashCode, so two instances holding different arrays with the same bytes are equal.
 */
package unnamed;

import java.util.Arrays;

public final class FileInfo extends Report.Files.FileEntry {
    public final String fileName;
    public final byte[] contents;

    public FileInfo(String fileName, byte[] contents) {
        this.fileName = fileName;
        this.contents = contents;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof FileInfo) {
            FileInfo other = (FileInfo) o;
            return fileName.equals(other.fileName)
                    && Arrays.equals(contents, other.contents);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (fileName.hashCode() ^ 0xf4243) * 1000003 ^ Arrays.hashCode(contents);
    }

    @Override
    public String toString() {
        // Arrays.toString prints every byte, so the output grows with the file.
        return "File{filename=" + fileName + ", contents=" + Arrays.toString(contents) + "}";
    }
}
