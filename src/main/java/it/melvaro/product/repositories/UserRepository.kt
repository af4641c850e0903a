/*
 * Declares no members; Dagger can build it through its injectable constructor.
 */
package it.melvaro.product.repositories

import javax.inject.Inject

class UserRepository @Inject constructor()
