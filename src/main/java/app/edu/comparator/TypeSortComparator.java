/*
 * Compares course files by file type text, case ignored, in a direction set by setOrder.
 */
package app.edu.comparator;

import com.talmeno.bean.ShareDoc;

import java.util.Comparator;

/**
 * Orders course files by file type, ascending or (order false) descending.
 */
public class TypeSortComparator implements Comparator<ShareDoc> {
    private boolean ascending = true;

    public void setOrder(Boolean ascending) {
        // null counts as false, so setOrder(null) sorts descending.
        this.ascending = Boolean.TRUE.equals(ascending);
    }

    @Override
    public int compare(ShareDoc a, ShareDoc b) {
        int result = compareText(a.getFiletype(), b.getFiletype());
        return ascending ? result : -result;
    }

    private static int compareText(String a, String b) {
        // A null type compares as "", so it sorts first ascending and last descending.
        return (a == null ? "" : a).compareToIgnoreCase(b == null ? "" : b);
    }
}
