/*
 * Text helpers: styles feed text with colored mentions and topics and clickable links, and prints
 * numbers in plain decimal form.
 */
package com.rendara.suixing.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

import com.smasednk.suidsdg.dfeads.dasf.R;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字工具
 */
public class StringUtil {
    // @昵称 (到空白或冒号为止) 和 #话题#
    private static final Pattern MENTION_OR_TOPIC = Pattern.compile("@[^\\s:：@]+|#[^#\\s]+#");
    private static final Pattern URL = Pattern.compile("https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");

    /**
     * 动态正文: @昵称 和 #话题# 标成蓝色, 网址可以点击打开
     */
    public static CharSequence getWeiBoText(Context context, String content) {
        SpannableString text = new SpannableString(content);
        int color = ContextCompat.getColor(context, R.color.color_57aff7);
        Matcher matcher = MENTION_OR_TOPIC.matcher(content);
        // Each match gets its own span; the URL pass runs separately, so a link containing @ or #
        // can carry both a color span and a URLSpan.
        while (matcher.find()) {
            text.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        matcher = URL.matcher(content);
        while (matcher.find()) {
            // URLSpan opens the matched text exactly as written; the TextView still needs a
            // movement method for taps to work.
            text.setSpan(new URLSpan(matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * 不用科学计数法显示数字, 保留 decimals 位小数
     */
    public static String noScienNum(double value, int decimals) {
        // BigDecimal.valueOf goes through the double's shortest string, so 1.005 with 2 decimals
        // becomes 1.01; toPlainString gives 0.00000010 for 1.0E-7 with 8 decimals.
        return BigDecimal.valueOf(value).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
