// Stand-in for the InputRule of an unidentified common library (com.lib.common.rule.InputRule): a
// check that a text typed into an input dialog may be accepted.
package com.lib.common.rule;

public interface InputRule<T> {
    boolean isValid(T input);
}
