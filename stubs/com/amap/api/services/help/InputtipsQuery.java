// Stand-in for AMap's input-tips query (AMap's tips service is its cloud, not reachable here; see Inputtips).
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
    }
}
