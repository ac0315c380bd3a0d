package com.zalbeto.forge.data;

/**
 * Contract for comparing two models' contents. BaseModel answers it with equals.
 */
public interface DiffUtilCompatibleModel {
    /**
     * Returns true if the contents of this item and the given item
     * are the same.
     *
     * @param other The item that is compared.
     *
     * @return True if the contents of this item and the given item
     * are the same.
     */
    boolean areContentsTheSame(DiffUtilCompatibleModel other);
}
