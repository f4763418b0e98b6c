// Stand-in for OkGo's Call (com.lzy.okgo.adapter): only a parameter type here, so it has no members.
package com.lzy.okgo.adapter;

public interface Call {
}
