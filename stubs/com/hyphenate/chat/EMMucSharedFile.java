// Stand-in for the HuanXin IM SDK 3.x (com.hyphenate): the served 3.9.2 needs native libraries and the IM
// server cannot be had, so users, groups, conversations and messages live in this process (see EMClient).
package com.hyphenate.chat;

/** A file shared in a group; no group here shares files, so it carries nothing. */
public class EMMucSharedFile {
}
