package com.velnelin.rewardsm.module.activities

/**
 * The delivery address of a physical_delivery reward sent to the user (RewardDetailActivity, request 300): the
 * user's addresses as NewAddressActivity lists and edits them; the redemption then goes to the user's address.
 */
class PhysicalDeliveryAddressActivity : NewAddressActivity()
