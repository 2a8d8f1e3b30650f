/*
 * Part of the plain stand-in for the JPush push service: told the outcome of setting the alias
 * (0 means it was kept).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
