/*
 * Implements ActivityComponent by building one chain per presenter, once, in the constructor.
 * Interactor factories feed the presenter's members injector, that injector feeds the presenter's
 * provider, and the provider feeds the injector of every screen that asks for that presenter.
 * After that, each inject overload only passes the screen to its ready injector, so injecting
 * costs no further wiring. Builder is the only way in, and build() refuses to create the component
 * until both an ActivityModule and an ApplicationComponent are set.
 */
package com.vallator.hotkidclub.dagger.component;

import com.vallator.hotkidclub.dagger.module.ActivityModule;
import com.vallator.hotkidclub.mvp.activity.CircumDanmuOrderActivity;
import com.vallator.hotkidclub.mvp.activity.CircumDanmuOrderActivity_MembersInjector;
import com.vallator.hotkidclub.mvp.activity.CircumDanmuSearchActivity;
import com.vallator.hotkidclub.mvp.activity.CircumDanmuSearchActivity_MembersInjector;
import com.vallator.hotkidclub.mvp.activity.CircumSearchActivity;
import com.vallator.hotkidclub.mvp.activity.CircumSearchActivity_MembersInjector;
import com.vallator.hotkidclub.mvp.activity.CircumSendDanmuActivity;
import com.vallator.hotkidclub.mvp.activity.CircumSendDanmuActivity_MembersInjector;
import com.vallator.hotkidclub.mvp.activity.CircumStoreActivity;
import com.vallator.hotkidclub.mvp.activity.CircumStoreActivity_MembersInjector;
import com.vallator.hotkidclub.mvp.activity.CircumStoreRwActivity;
import com.vallator.hotkidclub.mvp.activity.CircumStoreRwActivity_MembersInjector;
import com.vallator.hotkidclub.mvp.interactor.CircumDanmuOrderInteractor_Factory;
import com.vallator.hotkidclub.mvp.interactor.CircumSearchInteractor_Factory;
import com.vallator.hotkidclub.mvp.interactor.CircumSearchListInteractor_Factory;
import com.vallator.hotkidclub.mvp.interactor.CircumStoreInteractor_Factory;
import com.vallator.hotkidclub.mvp.interactor.CircumSvmDetailInteractor_Factory;
import com.vallator.hotkidclub.mvp.interactor.DanmuAliPayInteractor_Factory;
import com.vallator.hotkidclub.mvp.interactor.DanmuWxPayInteractor_Factory;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumDanmuOrderActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumDanmuOrderActivityPresenterImpl_Factory;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumDanmuOrderActivityPresenterImpl_MembersInjector;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumSearchActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumSearchActivityPresenterImpl_Factory;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumSearchActivityPresenterImpl_MembersInjector;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumSendDanmuActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumSendDanmuActivityPresenterImpl_Factory;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumStoreActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumStoreActivityPresenterImpl_Factory;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumStoreActivityPresenterImpl_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  private MembersInjector<CircumSearchActivityPresenterImpl>
      circumSearchActivityPresenterImplMembersInjector;

  /**
   * Shared by CircumSearchActivity, CircumDanmuSearchActivity and CircumStoreRwActivity, so a
   * change to the search presenter's wiring reaches all three screens.
   */
  private Provider<CircumSearchActivityPresenterImpl> circumSearchActivityPresenterImplProvider;

  private MembersInjector<CircumSearchActivity> circumSearchActivityMembersInjector;

  private MembersInjector<CircumDanmuSearchActivity> circumDanmuSearchActivityMembersInjector;

  private MembersInjector<CircumStoreActivityPresenterImpl>
      circumStoreActivityPresenterImplMembersInjector;

  /**
   * Shared by CircumStoreActivity and CircumStoreRwActivity.
   */
  private Provider<CircumStoreActivityPresenterImpl> circumStoreActivityPresenterImplProvider;

  private MembersInjector<CircumStoreRwActivity> circumStoreRwActivityMembersInjector;

  private MembersInjector<CircumStoreActivity> circumStoreActivityMembersInjector;

  private Provider<CircumSendDanmuActivityPresenterImpl> circumSendDanmuActivityPresenterImplProvider;

  private MembersInjector<CircumSendDanmuActivity> circumSendDanmuActivityMembersInjector;

  private MembersInjector<CircumDanmuOrderActivityPresenterImpl>
      circumDanmuOrderActivityPresenterImplMembersInjector;

  private Provider<CircumDanmuOrderActivityPresenterImpl>
      circumDanmuOrderActivityPresenterImplProvider;

  private MembersInjector<CircumDanmuOrderActivity> circumDanmuOrderActivityMembersInjector;

  /**
   * The assert is checked only when assertions are enabled; the constructor is private, so only
   * Builder.build() reaches it, after its own checks.
   */
  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each screen's members injector is created here, from its presenter's _Factory, when the
   * screen's inject method joins ActivityComponent.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The search presenter's injector gets factories for CircumSearchInteractor and
    // CircumSearchListInteractor, so every presenter it fills receives both.
    this.circumSearchActivityPresenterImplMembersInjector =
        CircumSearchActivityPresenterImpl_MembersInjector.create(
            CircumSearchInteractor_Factory.create(), CircumSearchListInteractor_Factory.create());

    // Each step reads a field assigned above it, so the order of assignments matters: moving this
    // provider above its injector would hand the factory a null injector.
    this.circumSearchActivityPresenterImplProvider =
        CircumSearchActivityPresenterImpl_Factory.create(
            circumSearchActivityPresenterImplMembersInjector);

    this.circumSearchActivityMembersInjector =
        CircumSearchActivity_MembersInjector.create(circumSearchActivityPresenterImplProvider);

    // Reuses the search provider, so this screen is filled with the same presenter type as
    // CircumSearchActivity.
    this.circumDanmuSearchActivityMembersInjector =
        CircumDanmuSearchActivity_MembersInjector.create(circumSearchActivityPresenterImplProvider);

    // The store presenter gets factories for CircumStoreInteractor and CircumSvmDetailInteractor.
    this.circumStoreActivityPresenterImplMembersInjector =
        CircumStoreActivityPresenterImpl_MembersInjector.create(
            CircumStoreInteractor_Factory.create(), CircumSvmDetailInteractor_Factory.create());

    this.circumStoreActivityPresenterImplProvider =
        CircumStoreActivityPresenterImpl_Factory.create(
            circumStoreActivityPresenterImplMembersInjector);

    // Needs both the search provider and the store provider, so it has to stay below both of those
    // assignments.
    this.circumStoreRwActivityMembersInjector =
        CircumStoreRwActivity_MembersInjector.create(
            circumSearchActivityPresenterImplProvider, circumStoreActivityPresenterImplProvider);

    this.circumStoreActivityMembersInjector =
        CircumStoreActivity_MembersInjector.create(circumStoreActivityPresenterImplProvider);

    // This presenter has no members to fill, so its factory gets the no-op injector, and no
    // interactor factory is wired in for it.
    this.circumSendDanmuActivityPresenterImplProvider =
        CircumSendDanmuActivityPresenterImpl_Factory.create(
            MembersInjectors.<CircumSendDanmuActivityPresenterImpl>noOp());

    this.circumSendDanmuActivityMembersInjector =
        CircumSendDanmuActivity_MembersInjector.create(circumSendDanmuActivityPresenterImplProvider);

    // The order presenter is filled from three factories: CircumDanmuOrderInteractor_Factory,
    // DanmuWxPayInteractor_Factory and DanmuAliPayInteractor_Factory.
    this.circumDanmuOrderActivityPresenterImplMembersInjector =
        CircumDanmuOrderActivityPresenterImpl_MembersInjector.create(
            CircumDanmuOrderInteractor_Factory.create(),
            DanmuWxPayInteractor_Factory.create(),
            DanmuAliPayInteractor_Factory.create());

    this.circumDanmuOrderActivityPresenterImplProvider =
        CircumDanmuOrderActivityPresenterImpl_Factory.create(
            circumDanmuOrderActivityPresenterImplMembersInjector);

    // Last in the chain, since it reads the order provider built just above.
    this.circumDanmuOrderActivityMembersInjector =
        CircumDanmuOrderActivity_MembersInjector.create(
            circumDanmuOrderActivityPresenterImplProvider);
  }

  @Override
  public void inject(CircumSearchActivity circumSearchActivity) {
    // Delegates to the injector prepared in initialize; the same injector serves every
    // CircumSearchActivity instance.
    circumSearchActivityMembersInjector.injectMembers(circumSearchActivity);
  }

  @Override
  public void inject(CircumDanmuSearchActivity circumDanmuSearchActivity) {
    circumDanmuSearchActivityMembersInjector.injectMembers(circumDanmuSearchActivity);
  }

  @Override
  public void inject(CircumStoreRwActivity activity) {
    // Fills both presenter fields of this screen from the two shared providers.
    circumStoreRwActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CircumStoreActivity circumStoreActivity) {
    circumStoreActivityMembersInjector.injectMembers(circumStoreActivity);
  }

  @Override
  public void inject(CircumSendDanmuActivity activity) {
    // Only the presenter is provided here; the presenter itself gets nothing injected.
    circumSendDanmuActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CircumDanmuOrderActivity activity) {
    circumDanmuOrderActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    /**
     * Private, so builder() is the only way to get one.
     */
    private Builder() {}

    /**
     * Fails fast rather than building a half-set component. If activityModule(...) was never
     * called, the message reads com.vallator.hotkidclub.dagger.module.ActivityModule must be set.
     * ActivityModule is checked before ApplicationComponent.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Preconditions.checkNotNull throws at this call on null, so a null module is reported here
      // instead of as the missing-module error in build().
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Same null check as above; the setters return this so the calls can be chained before
      // build().
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
