/*
 * Holds one record with scalar fields and a nested list of JlibClauseBean entries, in the shape of
 * the sample JSON in the Javadoc below. Accessors only read or write fields. getJlibClause returns
 * the stored list itself, so changes to that list change this bean, and it is null until set.
 */
package com.galbetor.anquanshenji.bean;

import java.util.List;

public class Bfh2Bean {



	/**
	 * id : 1
	 * name : NaN
	 * typeName : null
	 * type : 0
	 * remart : 系统内置
	 * jlibClause : [{"id":"1","clauseDesc":"主要负责人、分管安全负责人、安全总监及其他有关人员未参加本单位与岗位相应安全生产知识","jlibId":null,"statu":"0","sort":"1","entrySum":null,"jlibEntry":null},{"id":"2","clauseDesc":"（安全知识）在重要岗位安全培训（写实或评价）过程中表现差的；","jlibId":null,"statu":"0","sort":"2","entrySum":null,"jlibEntry":null}]
	 * clauseSum : null
	 * sourceFile : 17
	 */

	private String id;
	private String name;
	/**
	 * Object because the sample gives null here, so nothing fixes its type. Check it before
	 * casting.
	 */
	private Object typeName;
	private String type;
	private String remart;
	/**
	 * A String although the sample shows null, so a missing count reads as null, not 0.
	 */
	private String clauseSum;
	private String sourceFile;
	private List<JlibClauseBean> jlibClause;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getTypeName() {
		return typeName;
	}

	public void setTypeName(Object typeName) {
		this.typeName = typeName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getClauseSum() {
		return clauseSum;
	}

	public void setClauseSum(String clauseSum) {
		this.clauseSum = clauseSum;
	}

	public String getSourceFile() {
		return sourceFile;
	}

	public void setSourceFile(String sourceFile) {
		this.sourceFile = sourceFile;
	}

	public String getRemart() {
		return remart;
	}

	public void setRemart(String remart) {
		this.remart = remart;
	}
	/**
	 * One clause entry. isChecked does not appear in the sample JSON, so it holds selection state
	 * on the object only and starts false.
	 */
	public static class JlibClauseBean {
		/**
		 * id : 1
		 * clauseDesc : 主要负责人、分管安全负责人、安全总监及其他有关人员未参加本单位与岗位相应安全生产知识
		 * jlibId : null
		 * statu : 0
		 * sort : 1
		 * entrySum : null
		 * jlibEntry : null
		 */
		private boolean isChecked;//是否选中
		private String id;
		private String clauseDesc;
		/**
		 * jlibId and jlibEntry are Object, matching null in the sample. Their runtime type depends
		 * on whatever set them.
		 */
		private Object jlibId;
		private String statu;
		/**
		 * Order is kept as text, as in the sample values "1" and "2". Comparing these as strings
		 * would put "10" before "2".
		 */
		private String sort;
		private String entrySum;
		private Object jlibEntry;

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean checked) {
			isChecked = checked;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getClauseDesc() {
			return clauseDesc;
		}

		public void setClauseDesc(String clauseDesc) {
			this.clauseDesc = clauseDesc;
		}

		public Object getJlibId() {
			return jlibId;
		}

		public void setJlibId(Object jlibId) {
			this.jlibId = jlibId;
		}

		public String getStatu() {
			return statu;
		}

		public void setStatu(String statu) {
			this.statu = statu;
		}

		public String getSort() {
			return sort;
		}

		public void setSort(String sort) {
			this.sort = sort;
		}

		public String getEntrySum() {
			return entrySum;
		}

		public void setEntrySum(String entrySum) {
			this.entrySum = entrySum;
		}

		public Object getJlibEntry() {
			return jlibEntry;
		}

		public void setJlibEntry(Object jlibEntry) {
			this.jlibEntry = jlibEntry;
		}
	}

	public List<JlibClauseBean> getJlibClause() {
		return jlibClause;
	}

	public void setJlibClause(List<JlibClauseBean> jlibClause) {
		this.jlibClause = jlibClause;
	}
}
