/*
 * Hook that valide calls after the child checks; its return value replaces the data.
 */
package org.renbetix.common.code.describer;

import org.renbetix.common.exception.ParamException;

public interface ParamDescriberValidateHandler {
    Object handle(Object o, ParamDescriber paramDescriber)
            throws ParamException;
}
