// Platform stand-in: SdkDeprecated.
package kd.sdk.annotation;

public @interface SdkDeprecated {
}
