/*
 * Immutable response wrapper whose value is a nested holder of a single int view count.
 */
package com.project.melody.model.response;

public class ViewVideoOriResponse {
    public final ViewOriInfo value;

    public ViewVideoOriResponse(ViewOriInfo value) {
        this.value = value;
    }

    /**
     * Static, final nested type, so it can be constructed without an outer ViewVideoOriResponse
     * instance.
     */
    public static final class ViewOriInfo {
        public final int countView;

        public ViewOriInfo(int countView) {
            this.countView = countView;
        }
    }
}
