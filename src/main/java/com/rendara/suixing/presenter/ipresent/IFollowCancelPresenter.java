/*
 * Declares one call that cancels a follow, identified by user id, type and follower id.
 */
package com.rendara.suixing.presenter.ipresent;

public interface IFollowCancelPresenter {
    void cancelFollow(int userId, int type , int followerId);
}
