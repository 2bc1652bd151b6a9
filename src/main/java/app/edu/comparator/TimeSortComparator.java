/*
 * Compares course files by their numeric upload time, in a direction set by setOrder.
 */
package app.edu.comparator;

import com.talmeno.bean.ShareDoc;

import java.util.Comparator;

/**
 * Orders course files by upload time, ascending or (order false) descending.
 */
public class TimeSortComparator implements Comparator<ShareDoc> {
    private boolean ascending = true;

    public void setOrder(Boolean ascending) {
        // null counts as false, so setOrder(null) sorts descending.
        this.ascending = Boolean.TRUE.equals(ascending);
    }

    @Override
    public int compare(ShareDoc a, ShareDoc b) {
        // Long.compare returns -1, 0 or 1 and never overflows, as subtracting two large times
        // could.
        int result = Long.compare(a.getUploadtime(), b.getUploadtime());
        return ascending ? result : -result;
    }

}
