// Replaces the one member OrderDetailActivity uses from the Alibaba network SDK's StringUtils.
package anet.channel.util;

public class StringUtils {
    public static boolean isNotBlank(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
