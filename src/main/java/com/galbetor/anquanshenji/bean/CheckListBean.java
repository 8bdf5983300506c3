/*
 * Models the audit checklist tree: majors hold factors, factors hold check items, and items hold
 * recordings and problems, which in turn hold images and recordings. The major and factor levels
 * expose only getters. The item and problem levels add setters for the fields that are filled or
 * changed locally, and they carry copies of their ancestors' ids so an entry still identifies its
 * place when handled on its own. Every list getter returns the stored list itself, not a copy, so
 * changes made through it alter the bean. A field that is never assigned stays null, or 0 or false
 * for primitives.
 */
package com.galbetor.anquanshenji.bean;

import java.util.List;

/**
 * 检查表：专业 > 要素 > 检查项 > 问题（不符合项）
 */
public class CheckListBean {

	/**
	 * Top-level list of majors; with no setter, this class never assigns it.
	 */
	private List<MajorsBean> majors;

	public List<MajorsBean> getMajors() {
		return majors;
	}

	/**
	 * One major and its factors; it is read-only, exposing getters only.
	 */
	public static class MajorsBean {
		/**
		 * majorId : 专业id
		 * majorIndex : 专业序号
		 * majorName : 专业名称
		 * factors : 要素
		 */

		private String majorId;
		/**
		 * The index is held as a String, so ordering by it compares text: "10" sorts before "2"
		 * unless it is parsed first.
		 */
		private String majorIndex;
		private String majorName;
		private List<FactorsBean> factors;

		public String getMajorId() {
			return majorId;
		}

		public String getMajorIndex() {
			return majorIndex;
		}

		public String getMajorName() {
			return majorName;
		}

		/**
		 * Returns the live factor list; adding or removing through it changes this major.
		 */
		public List<FactorsBean> getFactors() {
			return factors;
		}

		/**
		 * One factor and its check items; it is also read-only.
		 */
		public static class FactorsBean {
			/**
			 * factorId : 要素id
			 * factorIndex : 要素序号
			 * factorName : 要素名称
			 * items : 检查项
			 */

			private String factorId;
			private String factorIndex;
			private String factorName;
			private List<ItemsBean> items;

			public String getFactorId() {
				return factorId;
			}

			public String getFactorIndex() {
				return factorIndex;
			}

			public String getFactorName() {
				return factorName;
			}

			public List<ItemsBean> getItems() {
				return items;
			}

			/**
			 * A check item. Unlike the outer levels it can be edited, through setters for every
			 * field except problems.
			 */
			public static class ItemsBean {
				/**
				 * itemId : 检查项id
				 * itemName : 检查项名称
				 * auditBasis : 审计依据
				 * scoreFull : 满分
				 * relDlibItems : 关联隐患库
				 * itemSummary : 审计情况描述
				 * score : 得分
				 * isInvolve : 是否涉及 1涉及 0不涉及
				 * sceneSoundRecords : 录音
				 * problems : 不符合项
				 * unitId,majorId,factorId : 本地暂存时所属单位、专业、要素
				 * vis : 是否展开  sync : 是否有未同步的本地数据
				 */

				private String itemId;
				private String itemName;
				private String auditBasis;
				/**
				 * Both scores are Strings, so totals need parsing and must handle null or
				 * non-numeric text.
				 */
				private String scoreFull;
				private String relDlibItems;
				private String itemSummary;
				private String score;
				/**
				 * Held as text, so a test for involvement compares with the string "1" and not the
				 * number 1.
				 */
				private String isInvolve;
				/**
				 * These ids repeat the ancestors' ids so an item taken out of the tree can still
				 * be matched to its unit, major and factor.
				 */
				private String unitId;
				private String majorId;
				private String factorId;
				/**
				 * Both flags default to false and change only through their setters.
				 */
				private boolean vis;
				private boolean sync;
				private List<SceneSoundRecordsBean> sceneSoundRecords;
				private List<ProblemsBean> problems;

				public String getItemId() {
					return itemId;
				}

				public void setItemId(String itemId) {
					this.itemId = itemId;
				}

				public String getItemName() {
					return itemName;
				}

				public void setItemName(String itemName) {
					this.itemName = itemName;
				}

				public String getAuditBasis() {
					return auditBasis;
				}

				public void setAuditBasis(String auditBasis) {
					this.auditBasis = auditBasis;
				}

				public String getScoreFull() {
					return scoreFull;
				}

				public void setScoreFull(String scoreFull) {
					this.scoreFull = scoreFull;
				}

				public String getRelDlibItems() {
					return relDlibItems;
				}

				public void setRelDlibItems(String relDlibItems) {
					this.relDlibItems = relDlibItems;
				}

				public String getItemSummary() {
					return itemSummary;
				}

				public void setItemSummary(String itemSummary) {
					this.itemSummary = itemSummary;
				}

				public String getScore() {
					return score;
				}

				public void setScore(String score) {
					this.score = score;
				}

				public String getIsInvolve() {
					return isInvolve;
				}

				public void setIsInvolve(String isInvolve) {
					this.isInvolve = isInvolve;
				}

				public String getUnitId() {
					return unitId;
				}

				public void setUnitId(String unitId) {
					this.unitId = unitId;
				}

				public String getMajorId() {
					return majorId;
				}

				public void setMajorId(String majorId) {
					this.majorId = majorId;
				}

				public String getFactorId() {
					return factorId;
				}

				public void setFactorId(String factorId) {
					this.factorId = factorId;
				}

				public boolean isVis() {
					return vis;
				}

				public void setVis(boolean vis) {
					this.vis = vis;
				}

				public boolean isSync() {
					return sync;
				}

				public void setSync(boolean sync) {
					this.sync = sync;
				}

				public List<SceneSoundRecordsBean> getSceneSoundRecords() {
					return sceneSoundRecords;
				}

				public void setSceneSoundRecords(List<SceneSoundRecordsBean> sceneSoundRecords) {
					this.sceneSoundRecords = sceneSoundRecords;
				}

				/**
				 * There is no setter, so problems are changed by editing the returned list in
				 * place.
				 */
				public List<ProblemsBean> getProblems() {
					return problems;
				}

				/**
				 * A recording attached to an item. Its fields match SceneSoundRecordsBeanX, but
				 * the two are separate types, so moving a record between item and problem means
				 * copying fields, not casting.
				 */
				public static class SceneSoundRecordsBean {
					/**
					 * id : 文件id（已上传）
					 * fileName : 文件名
					 * sourceUrl : 访问地址
					 * time : 时长（秒）
					 * fileUrl : 本地录音路径（未上传）
					 * index : 列表中的位置
					 */

					private String id;
					/**
					 * fileName has a setter but no getter here.
					 */
					private String fileName;
					private String sourceUrl;
					/**
					 * time is a long, unlike the other fields, which are Strings.
					 */
					private long time;
					private String fileUrl;
					private int index;

					public String getId() {
						return id;
					}

					public void setId(String id) {
						this.id = id;
					}

					public void setFileName(String fileName) {
						this.fileName = fileName;
					}

					public String getSourceUrl() {
						return sourceUrl;
					}

					public void setSourceUrl(String sourceUrl) {
						this.sourceUrl = sourceUrl;
					}

					public long getTime() {
						return time;
					}

					public void setTime(long time) {
						this.time = time;
					}

					public String getFileUrl() {
						return fileUrl;
					}

					public void setFileUrl(String fileUrl) {
						this.fileUrl = fileUrl;
					}

					public int getIndex() {
						return index;
					}

					public void setIndex(int index) {
						this.index = index;
					}
				}

				/**
				 * A problem under a check item. problemId and statu have getters only; every other
				 * field can be set.
				 */
				public static class ProblemsBean {
					/**
					 * problemId : 问题id（已同步）
					 * statu : 状态 1只读
					 * unitId,majorId,factorId,itemId : 所属单位、专业、要素、检查项
					 * problemDesc : 问题描述
					 * rectSuggest : 整改要求
					 * problemCat : 安全隐患类型 6/7/8
					 * relProblemId : 对应隐患库问题id
					 * isMajorDanger : 是否重点隐患 1是 0否
					 * majorDangerBasis,majorDangerBasisIds : 重点隐患依据
					 * typicalLevelType : 引用类型 0未选 1 2
					 * typicalLevelBasis,typicalLevelBasisIds : 引用依据
					 * sceneImgs : 图片  sceneSoundRecords : 录音
					 * imgList : 本地图片路径（未上传）
					 * bendiTime : 本地暂存的时间（本地问题的key）
					 */

					private String problemId;
					private String statu;
					private String unitId;
					private String majorId;
					private String factorId;
					private String itemId;
					private String problemDesc;
					private String rectSuggest;
					private String problemCat;
					private String relProblemId;
					/**
					 * Held as an int, so an unset value is 0, which the comment above treats as
					 * not a key hazard.
					 */
					private int isMajorDanger;
					private String majorDangerBasis;
					private String majorDangerBasisIds;
					/**
					 * An unset value is 0, the not-selected case; the basis text and ids go with a
					 * non-zero type.
					 */
					private int typicalLevelType;
					private String typicalLevelBasis;
					private String typicalLevelBasisIds;
					private List<SceneImgsBean> sceneImgs;
					private List<SceneSoundRecordsBeanX> sceneSoundRecords;
					/**
					 * Plain path strings, separate from sceneImgs, which hold upload records.
					 */
					private List<String> imgList;
					private String bendiTime;

					public String getProblemId() {
						return problemId;
					}

					public String getStatu() {
						return statu;
					}

					public String getUnitId() {
						return unitId;
					}

					public void setUnitId(String unitId) {
						this.unitId = unitId;
					}

					public String getMajorId() {
						return majorId;
					}

					public void setMajorId(String majorId) {
						this.majorId = majorId;
					}

					public String getFactorId() {
						return factorId;
					}

					public void setFactorId(String factorId) {
						this.factorId = factorId;
					}

					public String getItemId() {
						return itemId;
					}

					public void setItemId(String itemId) {
						this.itemId = itemId;
					}

					public String getProblemDesc() {
						return problemDesc;
					}

					public void setProblemDesc(String problemDesc) {
						this.problemDesc = problemDesc;
					}

					public String getRectSuggest() {
						return rectSuggest;
					}

					public void setRectSuggest(String rectSuggest) {
						this.rectSuggest = rectSuggest;
					}

					public String getProblemCat() {
						return problemCat;
					}

					public void setProblemCat(String problemCat) {
						this.problemCat = problemCat;
					}

					public String getRelProblemId() {
						return relProblemId;
					}

					public void setRelProblemId(String relProblemId) {
						this.relProblemId = relProblemId;
					}

					public int getIsMajorDanger() {
						return isMajorDanger;
					}

					public void setIsMajorDanger(int isMajorDanger) {
						this.isMajorDanger = isMajorDanger;
					}

					public String getMajorDangerBasis() {
						return majorDangerBasis;
					}

					public void setMajorDangerBasis(String majorDangerBasis) {
						this.majorDangerBasis = majorDangerBasis;
					}

					public String getMajorDangerBasisIds() {
						return majorDangerBasisIds;
					}

					public void setMajorDangerBasisIds(String majorDangerBasisIds) {
						this.majorDangerBasisIds = majorDangerBasisIds;
					}

					public int getTypicalLevelType() {
						return typicalLevelType;
					}

					public void setTypicalLevelType(int typicalLevelType) {
						this.typicalLevelType = typicalLevelType;
					}

					public String getTypicalLevelBasis() {
						return typicalLevelBasis;
					}

					public void setTypicalLevelBasis(String typicalLevelBasis) {
						this.typicalLevelBasis = typicalLevelBasis;
					}

					public String getTypicalLevelBasisIds() {
						return typicalLevelBasisIds;
					}

					public void setTypicalLevelBasisIds(String typicalLevelBasisIds) {
						this.typicalLevelBasisIds = typicalLevelBasisIds;
					}

					public List<SceneImgsBean> getSceneImgs() {
						return sceneImgs;
					}

					public void setSceneImgs(List<SceneImgsBean> sceneImgs) {
						this.sceneImgs = sceneImgs;
					}

					public List<SceneSoundRecordsBeanX> getSceneSoundRecords() {
						return sceneSoundRecords;
					}

					public void setSceneSoundRecords(List<SceneSoundRecordsBeanX> sceneSoundRecords) {
						this.sceneSoundRecords = sceneSoundRecords;
					}

					public List<String> getImgList() {
						return imgList;
					}

					public void setImgList(List<String> imgList) {
						this.imgList = imgList;
					}

					public String getBendiTime() {
						return bendiTime;
					}

					public void setBendiTime(String bendiTime) {
						this.bendiTime = bendiTime;
					}

					/**
					 * An image attached to a problem. Only sourceUrl can be read back; id and
					 * fileName are write-only here.
					 */
					public static class SceneImgsBean {
						/**
						 * id : 文件id
						 * fileName : 文件名
						 * sourceUrl : 访问地址
						 */

						private String id;
						private String fileName;
						private String sourceUrl;

						public void setId(String id) {
							this.id = id;
						}

						public void setFileName(String fileName) {
							this.fileName = fileName;
						}

						public String getSourceUrl() {
							return sourceUrl;
						}

						public void setSourceUrl(String sourceUrl) {
							this.sourceUrl = sourceUrl;
						}
					}

					/**
					 * The problem-level twin of SceneSoundRecordsBean. Here index has a setter but
					 * no getter.
					 */
					public static class SceneSoundRecordsBeanX {
						/**
						 * id : 文件id（已上传）
						 * fileName : 文件名
						 * sourceUrl : 访问地址
						 * time : 时长（秒）
						 * fileUrl : 本地录音路径（未上传）
						 * index : 列表中的位置
						 */

						private String id;
						private String fileName;
						private String sourceUrl;
						private long time;
						private String fileUrl;
						private int index;

						public String getId() {
							return id;
						}

						public void setId(String id) {
							this.id = id;
						}

						public void setFileName(String fileName) {
							this.fileName = fileName;
						}

						public String getSourceUrl() {
							return sourceUrl;
						}

						public void setSourceUrl(String sourceUrl) {
							this.sourceUrl = sourceUrl;
						}

						public long getTime() {
							return time;
						}

						public void setTime(long time) {
							this.time = time;
						}

						public String getFileUrl() {
							return fileUrl;
						}

						public void setFileUrl(String fileUrl) {
							this.fileUrl = fileUrl;
						}

						public void setIndex(int index) {
							this.index = index;
						}
					}
				}
			}
		}
	}
}
