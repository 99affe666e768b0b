package com.rendara.suixing.bean;

/**
 * 我的话题: 与我的地点 (SpotsBean) 同样的字段
 */
public class TopicBean extends SpotsBean {
}
