/*
 * Declares one injector per activity for Dagger's Android extension. Each abstract method's return
 * type names an activity, and from it Dagger builds a module holding an @ActivityScope
 * subcomponent that installs CommonActivityModule. That subcomponent's factory is bound into a map
 * keyed by the activity's class. When an activity is injected, its class is looked up in that map,
 * and the factory builds a fresh subcomponent for that one activity instance, which then fills the
 * activity's injected members. The built module's name is this class's name joined to the
 * capitalised method name, so renaming a method renames that module.
 */
package com.landetia.home.di.module;

import com.landetia.home.di.scope.ActivityScope;
import com.landetia.home.ui.bind.BindBleKeyActivity;
import com.landetia.home.ui.bind.BindBleKeyAuthActivity;
import com.landetia.home.ui.bind.BindLockActivity;
import com.landetia.home.ui.bind.UpdateBleKeyActivity;
import com.landetia.home.ui.key.KeyAssistantAddActivity;
import com.landetia.home.ui.key.KeyAssistantAddOneActivity;
import com.landetia.home.ui.key.KeyAssistantDetailActivity;
import com.landetia.home.ui.key.KeyAssistantDetailOneActivity;
import com.landetia.home.ui.key.KeyAssistantListActivity;
import com.landetia.home.ui.key.KeyAssistantRoomsActivity;
import com.landetia.home.ui.key.KeyAssistantRoomsExActivity;
import com.landetia.home.ui.key.KeyDetailActivity;
import com.landetia.home.ui.key.KeyManagerActivity;
import com.landetia.home.ui.key.KeyRecoverActivity;
import com.landetia.home.ui.key.KeySendActivity;
import com.landetia.home.ui.lock.LockInfoActivity;
import com.landetia.home.ui.lock.LockManagerActivity;
import com.landetia.home.ui.lock.LockMuteSetActivity;
import com.landetia.home.ui.lock.LockPwdSetActivity;
import com.landetia.home.ui.lock.LockPwdSetAddActivity;
import com.landetia.home.ui.lock.LockRemarksSetActivity;
import com.landetia.home.ui.lock.LockSettings1Activity;
import com.landetia.home.ui.lock.LockSettingsActivity;
import com.landetia.home.ui.main.SearchActivity;
import com.landetia.home.ui.main.UidtSDKActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * An activity type can appear in only one method here, because a second method returning the same
 * type would bind the same class key into the map twice, which Dagger rejects when building the
 * graph. Each listed type must be a concrete class, since its Class object becomes the map key.
 */
@Module
public abstract class AbstractAllActivityModule {

    /***
     * 所有的Activity将在这里添加
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract UidtSDKActivity contributesMainActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract SearchActivity contributesSearchActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract LockInfoActivity contributesLockInfoActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract KeyAssistantListActivity contributesKeyAssistantListActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract KeyAssistantAddActivity contributesKeyAssistantAddActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract KeyAssistantDetailActivity contributesKeyAssistantDetailActivityInjector();

    /**
     * KeyAssistantDetailActivity and KeyAssistantDetailOneActivity are distinct classes, so each
     * needs its own entry. A subclass is not covered by its parent's entry, because the map lookup
     * uses the exact runtime class.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract KeyAssistantDetailOneActivity contributesKeyAssistantDetailOneActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract LockPwdSetActivity contributesLockPwdSetActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract LockPwdSetAddActivity contributesLockPwdSetAddActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract LockRemarksSetActivity contributesLockRemarksSetActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract KeyManagerActivity contributesKeyManagerActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract KeyAssistantRoomsExActivity contributesKeyAssistantRoomsExActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract KeySendActivity contributesKeySendActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract KeyDetailActivity contributesKeyDetailActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract KeyRecoverActivity contributesKeyRecoverActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract KeyAssistantAddOneActivity contributesKeyAssistantAddOneActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract BindBleKeyActivity contributesBindBleKeyActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract BindBleKeyAuthActivity contributesBindBleKeyAuthActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract KeyAssistantRoomsActivity contributesKeyAssistantRoomsActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract BindLockActivity contributesBindLockActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract LockSettingsActivity contributesLockSettingsActivityInjector();

    /**
     * The module named AbstractAllActivityModule_ContributesLockSettings1ActivityInjector mirrors
     * this method's scope and module list, so a change to the annotations here must be matched by
     * that module.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract LockSettings1Activity contributesLockSettings1ActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract LockMuteSetActivity contributesLockMuteSetActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract LockManagerActivity contributesLockManagerActivityInjector();

    /**
     * A new activity that needs injection gets a method like this one added, with a unique method
     * name, since the name also forms the class name of its module.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = CommonActivityModule.class)
    abstract UpdateBleKeyActivity contributesUpdateBleKeyActivityInjector();

}
