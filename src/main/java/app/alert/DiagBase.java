/*
 * Declares an empty abstract base type with no fields or methods.
 */
package app.alert;

public abstract class DiagBase
  {
  }
