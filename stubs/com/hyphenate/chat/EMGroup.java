// Stand-in for the HuanXin IM SDK 3.x (com.hyphenate): the served 3.9.2 needs native libraries and the IM
// server cannot be had, so users, groups, conversations and messages live in this process (see EMClient).
package com.hyphenate.chat;

import java.util.LinkedHashSet;
import java.util.Set;

/** A group of the in-process server; one instance per id, so equals is identity. */
public class EMGroup {
    final Set<String> members = new LinkedHashSet<>();
}
