/*
 * Orders AdLevel objects ascending by level number, returning -1, 0 or 1; for example, levels 2
 * and 5 give -1, and equal levels give 0, so Collections.sort keeps them in insertion order.
 */
package ad.fetch.source;

import com.platform.core.configure.AdLevel;

import java.util.Comparator;

public class CloudLevelComparator implements Comparator {
    public CloudLevelComparator(CloudUnitLoader loader) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        AdLevel level1 = ((AdLevel) o1);
        AdLevel level2 = ((AdLevel) o2);
        int result = 0;
        if (level1.getLevel() > level2.getLevel()) {
            result = 1;
        } else if (level1.getLevel() < level2.getLevel()) {
            result = -1;
        }
        return result;
    }
}
