/*
 * Declares no members of its own beyond those of BaseListener.
 */
package com.mivorio.dev677622.app705508;

public interface ViewHolderListener extends BaseListener {

}
