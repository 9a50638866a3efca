/*
 * The listener casts the activity's generated component to this type.
 */
package com.cyrerio.uni.business;

public interface LoginCancelCheckInjector {
  void injectLoginCancelCheckActivity();
}
