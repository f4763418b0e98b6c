package com.valronex.android.tools.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 抽象主题角色，被观察的实体类
 */

public abstract class Subject {
    //Observer类为一个观察类
    private List<Observer> mObservers = new ArrayList<>();

    //增加一个观察者
    public void addach(Observer o){
        // Each subject keeps its own observers; duplicates are kept and notified twice.
        mObservers.add(o);
    }

    //删除一个观察者
    public void detach(Observer o) {
        if (mObservers != null) {
            mObservers.remove(o);
        }
    }
    //通知观察者改变状态
    //当主题对象自身状态改变的时候，调用该方法通知所有注册的观察者，并执行每个观察者的update方法更新状态
    public void nodifyObservers(int msg){
        // A copy is iterated, so an observer may attach or detach from inside update.
        for (Observer o:new ArrayList<>(mObservers)) {
            if (o != null) {
                o.update(msg);
            }
        }
    }
}
