/*
 * Adds no members; its whole contract comes from DiPropagatableVSet and DiVersionSet.
 */
package com.sap.di.sdic.repository;

public interface DiPropagationList extends DiPropagatableVSet
{
}
