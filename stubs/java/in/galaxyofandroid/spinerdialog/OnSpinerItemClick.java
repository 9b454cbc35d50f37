/* Stand-in for SpinnerDialog's item listener (in.galaxyofandroid.spinerdialog, not served here): the picked item and its index. */
package in.galaxyofandroid.spinerdialog;

public interface OnSpinerItemClick {
    void onClick(String item, int position);
}
