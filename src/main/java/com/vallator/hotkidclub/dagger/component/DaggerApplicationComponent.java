/*
 * Implements the empty ApplicationComponent; with nothing to wire, create() equals
 * builder().build(), and every call returns a new instance.
 */
package com.vallator.hotkidclub.dagger.component;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ApplicationComponent create() {
    return builder().build();
  }

  public static final class Builder {
    private Builder() {}

    public ApplicationComponent build() {
      return new DaggerApplicationComponent(this);
    }
  }
}
